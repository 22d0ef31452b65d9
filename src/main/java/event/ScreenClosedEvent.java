package event;

// Posted when a scan screen is closed
public class ScreenClosedEvent {
}
