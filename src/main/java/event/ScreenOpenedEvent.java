package event;

// Posted when a scan screen opens
public class ScreenOpenedEvent {
}
