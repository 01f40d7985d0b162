package lists;

import androidx.core.app.Person;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class PeopleLists {
    /**
     * Turns each Person into the URI string that older notifications take.
     */
    public static List mapPeople(List list) {
        if (list == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(list.size());
        for (Object person : list) {
            arrayList.add(((Person) person).resolveToLegacyUri());
        }
        return arrayList;
    }

    /**
     * Both lists in order without repeats; either one alone when the other is null.
     */
    public static List combineLists(List list, List list2) {
        if (list == null) {
            return list2;
        }
        if (list2 == null) {
            return list;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(list);
        linkedHashSet.addAll(list2);
        return new ArrayList(linkedHashSet);
    }
}
