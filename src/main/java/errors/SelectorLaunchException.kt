package errors

class SelectorLaunchException(message: String) : Exception(message)
