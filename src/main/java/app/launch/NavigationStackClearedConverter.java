/*
 * Creates an intent with the navigation-stack-cleared action and puts the given queue identifier
 * on it as an extra; a null identifier is put as it is.
 */
package app.launch;

import android.content.Intent;

import app.functional.Converter;

public class NavigationStackClearedConverter
    implements Converter<String, Intent>
{
    @Override
    public Intent convert(String queueIdentifier)
    {
        Intent intent = new Intent("io.calvaza.app.NavigationStackRepository.ACTION_NAVIGATION_STACK_CLEARED");
        intent.putExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER", queueIdentifier);

        return intent;
    }
}
