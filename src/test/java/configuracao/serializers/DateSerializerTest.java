/*
 * Checks DateSerializer's two flexjson transformers and a Gson round trip through DateSerializer
 * and DateDeserializer. It also checks that text in another form is rejected.
 */
package configuracao.serializers;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import configuracao.deserializers.DateDeserializer;

import flexjson.JSONSerializer;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateSerializerTest {

    /**
     * Months count from 0, so 2 is March: 5 March 2026, 14:30:15, with zero milliseconds. The zero
     * milliseconds let the seconds-precision text in gsonIdaEVolta parse back to an equal Date.
     */
    private final Date data = new GregorianCalendar(2026, 2, 5, 14, 30, 15).getTime();

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .create();

    @Test
    public void transformersDoFlexjson() {
        assertEquals("\"05/03/2026\"", new JSONSerializer().transform(DateSerializer.getTransformer(), Date.class).serialize(data));
        assertEquals("\"2026-03-05 14:30:15\"",
                new JSONSerializer().transform(DateSerializer.getTransformerWithTimetable(), Date.class).serialize(data));
    }

    @Test
    public void gsonIdaEVolta() {
        String json = gson.toJson(data);
        assertEquals("\"2026-03-05 14:30:15\"", json);
        assertEquals(data, gson.fromJson(json, Date.class));
    }

    @Test(expected = JsonParseException.class)
    public void textoForaDoFormatoFalha() {
        // Day/month/year text, the form the plain transformer writes, fails to parse and surfaces
        // as JsonParseException.
        gson.fromJson("\"05/03/2026\"", Date.class);
    }
}
