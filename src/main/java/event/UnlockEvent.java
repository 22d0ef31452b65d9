package event;

// Posted once the reward video has unlocked WeChat clean
public class UnlockEvent {
}
