/*
 * Splits a space-separated string into AssetTargets. It keeps only tokens that start with one of
 * the known schemes, storing the scheme and the rest of the token as the id. A null input gives an
 * empty list.
 */
package app.update.convert;

import app.asset.AssetTarget;
import app.functional.Converter;
import app.update.step.SchemeConstants;

import java.util.ArrayList;
import java.util.List;

public class TargetListConverter implements Converter<String, List<AssetTarget>> {

    @Override
    public List<AssetTarget> convert(String targetList) {
        List<AssetTarget> targetIds = new ArrayList<>();

        if(targetList == null) {
            return targetIds;
        }

        // Consecutive spaces produce empty tokens; these match no scheme and are dropped like any
        // unrecognised token.
        String[] targets = targetList.split(" ");

        for(String target : targets) {
            for(String scheme : SchemeConstants.WZSCHEMES) {
                if(target.startsWith(scheme)) {
                    targetIds.add(AssetTarget.Builder.target()
                            .withScheme(scheme)
                            .withId(target.substring(scheme.length()))
                            .build());
                    break;
                }
            }
        }

        return targetIds;
    }
}
