/*
 * Renders Dates as text for two JSON libraries. The Gson serializer and
 * getTransformerWithTimetable both use a year-month-day date with 24-hour hours, minutes and
 * seconds, while getTransformer gives day/month/year with no time.
 */
package configuracao.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import flexjson.transformer.DateTransformer;
import flexjson.transformer.Transformer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date> {
	private static final String DATA_FORMATO_BR_SIMPLES = "dd/MM/yyyy";
	public static final String DATA_FORMATO_EUA_COM_HORA = "yyyy-MM-dd HH:mm:ss";

	@Override
	public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
		// A fresh formatter per call keeps one SimpleDateFormat, which is not thread-safe, from
		// being shared across serializations.
		SimpleDateFormat simpleDateFormatter = new SimpleDateFormat(DATA_FORMATO_EUA_COM_HORA);
		return new JsonPrimitive(simpleDateFormatter.format(date));
	}

	public static Transformer getTransformer() {
		return new DateTransformer(DATA_FORMATO_BR_SIMPLES);
	}

	public static Transformer getTransformerWithTimetable() {
		return new DateTransformer(DATA_FORMATO_EUA_COM_HORA);
	}
}
