package app.core.gson;

import d.b.b.j;

import app.functional.Converter;

public class JsonConverter implements Converter {

    public final j gson = new j();

    /**
     * A null argument gives null without touching gson.
     */
    @Override
    public String convert(final Object arg) {
        return arg == null ? null : gson.h(arg);
    }
}
