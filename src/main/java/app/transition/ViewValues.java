/*
 * Bundles one view with a map of named values and a list of transitions. Equality and hashing use
 * the view's identity and the map's contents but leave the transition list out, so two holders for
 * the same view with equal maps compare equal even when their transitions differ.
 */
package app.transition;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds information about {@link View}s and values.
 */
public class ViewValues {
    @SuppressLint("UnknownNullness")
    public View view;
    public final Map<String, Object> values = new HashMap<>();
    public final ArrayList<androidx.transition.Transition> transitions = new ArrayList<>();

    @Deprecated
    public ViewValues() {
    }

    public ViewValues(@NonNull View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ViewValues)) {
            return false;
        }
        ViewValues that = (ViewValues) other;
        // The view is compared by reference, not with equals, so two distinct views that look
        // alike never match.
        return view == that.view && values.equals(that.values);
    }

    @Override
    public int hashCode() {
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
