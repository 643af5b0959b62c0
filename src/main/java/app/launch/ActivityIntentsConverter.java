package app.launch;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import app.functional.Converter;
import app.functional.Supplier;
import app.model.file.FileRef;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a {@link FileRef} into a list of {@link Intent Intents}.
 * <p>
 * For each activity returned by the supplier, an intent is created with the
 * passed converter and targeted at that activity.
 */
public class ActivityIntentsConverter
    implements Converter<FileRef, List<Intent>>
{
    public final Supplier<List<ActivityInfo>> activitiesSupplier;
    public final Converter<FileRef, Intent> intentConverter;

    public ActivityIntentsConverter(
        Supplier<List<ActivityInfo>> activitiesSupplier,
        Converter<FileRef, Intent> intentConverter)
    {
        this.activitiesSupplier = activitiesSupplier;
        this.intentConverter = intentConverter;
    }

    @Override
    public List<Intent> convert(FileRef ref)
    {
        List<ActivityInfo> activities = activitiesSupplier.get();

        List<Intent> intents = new ArrayList<>();

        // One intent per supplied activity, in supplier order; an empty activity list gives an
        // empty result.
        for (ActivityInfo activity : activities)
        {
            // setClassName changes the returned intent, so the converter must return a new intent
            // on each call.
            Intent intent = intentConverter.convert(ref);
            // Targets the intent explicitly at this activity's package and class name.
            intent.setClassName(activity.packageName, activity.name);

            intents.add(intent);
        }

        return intents;
    }
}
