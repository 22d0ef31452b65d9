/*
 * Pairs a text label with an integer type, which getType returns unchanged.
 */
package model;

public class TypedLabel {


    public String label;

    public int type;

    public TypedLabel(String label,int type) {
        this.label = label;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
