package picker

// A picker request is a selector request (kind 17 reports the same selector launch failure).
typealias PickerRequest = selector.SelectorRequest
