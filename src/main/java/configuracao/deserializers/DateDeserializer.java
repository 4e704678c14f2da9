/*
 * Turns a JSON string into a Date with the pattern constant that DateSerializer defines, so both
 * classes share one date form. Gson calls deserialize for each Date it reads.
 */
package configuracao.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import configuracao.serializers.DateSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the text that DateSerializer writes, in the JVM default time zone.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new formatter is made on each call, so concurrent calls never share a
        // SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat(DateSerializer.DATA_FORMATO_EUA_COM_HORA);
        try {
            return simpleDateFormatter.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
