package lists;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class PeopleLists {
    /**
     * Turns each Person into the URI string that older notifications take.
     */
    public static List mapPeople(List people) {
        if (people == null) {
            return null;
        }
        ArrayList uris = new ArrayList(people.size());
        for (Object person : people) {
            uris.add(((Person) person).resolveToLegacyUri());
        }
        return uris;
    }

    /**
     * Both lists in order without repeats; either one alone when the other is null.
     */
    public static List combineLists(List first, List second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        LinkedHashSet combined = new LinkedHashSet(first);
        combined.addAll(second);
        return new ArrayList(combined);
    }
}
