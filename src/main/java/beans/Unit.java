/*
 * Holds one unit record with eight nullable fields and converts it to and from org.json objects.
 * Both the JSON constructor and fromJson read each key only when it is present and leave the field
 * null otherwise. toJson reverses this by writing only non-null fields, so an object read back
 * from its own output keeps the same null fields. All fields can be changed afterwards through the
 * setters.
 */
package beans;

import org.json.JSONException;
import org.json.JSONObject;

public class Unit {
    /**
     * Every field uses a boxed type so that null can mean "absent"; nothing here fills in a
     * default.
     */
    private Integer id;
    private Integer category;
    private String name;
    private String details;
    private Double baseValue;
    private Double value;
    private String status;
    private String location;

    // Constructor principal
    public Unit(Integer id, Integer category, String name, String details,
                Double baseValue, Double value, String status, String location) {
        this.id = id;
        this.category = category;
        this.name = name;
        this.details = details;
        this.baseValue = baseValue;
        this.value = value;
        this.status = status;
        this.location = location;
    }

    // Construtor a partir de JSON
    public Unit(JSONObject unitJson) throws JSONException {
        // A missing key gives null instead of an exception, but a key that is present with a value
        // of the wrong kind makes the typed getter throw JSONException.
        this.id = unitJson.has("id") ? unitJson.getInt("id") : null;
        this.category = unitJson.has("category") ? unitJson.getInt("category") : null;
        this.name = unitJson.has("name") ? unitJson.getString("name") : null;
        this.details = unitJson.has("details") ? unitJson.getString("details") : null;
        this.baseValue = unitJson.has("baseValue") ? unitJson.getDouble("baseValue") : null;
        this.value = unitJson.has("value") ? unitJson.getDouble("value") : null;
        this.status = unitJson.has("status") ? unitJson.getString("status") : null;
        this.location = unitJson.has("location") ? unitJson.getString("location") : null;
    }

    // Construtor estático a partir de JSON
    public static Unit fromJson(JSONObject unitJson) throws JSONException {
        // Reads the keys the same way as the JSON constructor, but into locals that are then
        // handed to the main constructor.
        try {
            Integer id = unitJson.has("id") ? unitJson.getInt("id") : null;
            Integer category = unitJson.has("category") ? unitJson.getInt("category") : null;
            String name = unitJson.has("name") ? unitJson.getString("name") : null;
            String details = unitJson.has("details") ? unitJson.getString("details") : null;
            Double baseValue = unitJson.has("baseValue") ? unitJson.getDouble("baseValue") : null;
            Double value = unitJson.has("value") ? unitJson.getDouble("value") : null;
            String status = unitJson.has("status") ? unitJson.getString("status") : null;
            String location = unitJson.has("location") ? unitJson.getString("location") : null;
            
            return new Unit(id, category, name, details, baseValue, value, status, location);
        } catch (JSONException e) {
            // Rethrows with a prefix, so the caller's message reads "Error parsing Unit JSON: "
            // followed by the original message text.
            throw new JSONException("Error parsing Unit JSON: " + e.getMessage());
        }
    }

    // Getters
    public Integer getId() { return id; }
    public Integer getCategory() { return category; }
    public String getName() { return name; }
    public String getDetails() { return details; }
    public Double getBaseValue() { return baseValue; }
    public Double getValue() { return value; }
    public String getStatus() { return status; }
    public String getLocation() { return location; }

    // Setters
    public void setId(Integer id) { this.id = id; }
    public void setCategory(Integer category) { this.category = category; }
    public void setName(String name) { this.name = name; }
    public void setDetails(String details) { this.details = details; }
    public void setBaseValue(Double baseValue) { this.baseValue = baseValue; }
    public void setValue(Double value) { this.value = value; }
    public void setStatus(String status) { this.status = status; }
    public void setLocation(String location) { this.location = location; }

    // Converter para JSON
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        
        // Null fields are left out rather than written as JSON null. For example, a Unit with only
        // id 5 and name "A" becomes {"id":5,"name":"A"}, and reading that back through the JSON
        // constructor gives null again for the other six fields.
        if (id != null) json.put("id", id);
        if (category != null) json.put("category", category);
        if (name != null) json.put("name", name);
        if (details != null) json.put("details", details);
        if (baseValue != null) json.put("baseValue", baseValue);
        if (value != null) json.put("value", value);
        if (status != null) json.put("status", status);
        if (location != null) json.put("location", location);
        
        return json;
    }

    @Override
    public String toString() {
        // The text leaves out details and location, so two Units that differ only in those fields
        // print the same.
        return "Unit{" +
                "id=" + id +
                ", category=" + category +
                ", name='" + name + '\'' +
                ", baseValue=" + baseValue +
                ", value=" + value +
                ", status='" + status + '\'' +
                '}';
    }
}
