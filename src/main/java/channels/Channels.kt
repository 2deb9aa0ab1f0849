package channels

// The V2 channel types run the same flow as the streams ones (DispatchRunnable kinds 1 and 14).
typealias RequestHandlerV2 = streams.RequestHandler
typealias ResponseSinkV2 = streams.ResponseSink
typealias StreamStateV2 = streams.StreamState
