package model;

public class Record {


    public long timestamp;

    public Record(String path, long timestamp) {
        this.timestamp = timestamp;
    }

}
