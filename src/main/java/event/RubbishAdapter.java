package event;

// Empty marker: posted when the boost screen is left, and set as the virus scanner's idle listener
public class RubbishAdapter {
}
