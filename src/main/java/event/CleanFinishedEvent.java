package event;

// Posted on the app bus when the junk clean has run.
public class CleanFinishedEvent {
}
