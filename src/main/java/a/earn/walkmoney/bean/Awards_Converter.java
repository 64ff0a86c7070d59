/*
 * Converts a list of AwardsBean to a JSON string with Gson and back. The reading side never
 * returns null: null, malformed or empty input all give a new empty list. The writing side turns a
 * null or empty list into an empty string, so an empty list round-trips as "" and then back to an
 * empty list, because Gson returns null for empty input.
 */
package a.earn.walkmoney.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Awards_Converter {
    public Object convertToDatabaseValue(Object entityProperty) {
        // The cast throws ClassCastException for a non-List argument; nothing here catches it.
        return convertToDatabaseValue((List) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        // This cast sits outside the try below, so a non-String value throws instead of giving an
        // empty list.
        return convertToEntityProperty((String) databaseValue);
    }

    public ArrayList<AwardsBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return new ArrayList<>();
        }
        try {
            TypeToken<ArrayList<AwardsBean>> typeToken = new TypeToken<ArrayList<AwardsBean>>() {
            };
            ArrayList<AwardsBean> wallPaperBean = new Gson().fromJson(databaseValue, typeToken.getType());
            if (wallPaperBean == null) {
                return new ArrayList<>();
            }
            return wallPaperBean;
        } catch (Exception e) {
            // Parse errors are only logged; callers cannot tell bad JSON from an empty list.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    public String convertToDatabaseValue(List<AwardsBean> entityProperty) {
        if (entityProperty == null || entityProperty.size() == 0) {
            return "";
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
