package beans;

/**
 * One form field of a POST: a name and its text value.
 */
public class DSParams {
    private String name;
    private String value;

    public DSParams(String name, String value) {
        this.name = name;
        this.value = value;
    }

    // Getters
    public String getName() { return name; }
    public String getValue() { return value; }
}
