/*
 * Holds a single public size value set when the object is constructed.
 */
package model;

public class Record {


    public long size;

    public Record(String path, long size) {
        this.size = size;
    }

}
