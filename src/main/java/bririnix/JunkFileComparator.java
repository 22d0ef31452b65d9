/*
 * Orders junk items or task entries, with the rule chosen by an integer mode fixed at construction
 * and offered through six shared constants. Modes 0 and 3 cast both operands to junk.JunkFileItem
 * and sort by size, largest first. Mode 4 hands the work to OptAppActivity.compareTasks, and every
 * other mode compares TaskInfo titles ignoring case.
 */
package bririnix;

import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.listAppSelect.OptAppActivity;

import java.util.Comparator;

public final class JunkFileComparator implements Comparator {
    
    public static final JunkFileComparator BY_SIZE = new JunkFileComparator(0);
    public static final JunkFileComparator BY_NAME = new JunkFileComparator(1);
    public static final JunkFileComparator CATEGORY_TASKS_BY_TITLE = new JunkFileComparator(2);
    public static final JunkFileComparator RUBBISH_BY_SIZE = new JunkFileComparator(3);
    public static final JunkFileComparator OPT_APPS = new JunkFileComparator(4);
    public static final JunkFileComparator DEFAULT_BY_TITLE = new JunkFileComparator(5);
    
    public final int mode;
    
    public JunkFileComparator(int mode) {
        this.mode = mode;
    }
    
    @Override
    public final int compare(Object first, Object second) {
        junk.JunkFileItem a;
        junk.JunkFileItem b;
        
        switch (mode) {
            case 0:
                a = (junk.JunkFileItem) first;
                b = (junk.JunkFileItem) second;
                // The arguments are swapped to get descending order: sizes 10 and 20 give
                // Long.compare(20, 10) = 1, so the 20-byte item sorts first. Operands of the wrong
                // type for the mode throw ClassCastException.
                return Long.compare(b.size, a.size);
                
            case 1:
                return ((TaskInfo) first).getTitle()
                        .compareToIgnoreCase(((TaskInfo) second).getTitle());
                
            case 2:
                return ((TaskInfo) first).getTitle()
                        .compareToIgnoreCase(((TaskInfo) second).getTitle());
                
            case 3:
                // 按大小降序排序
                a = (junk.JunkFileItem) first;
                b = (junk.JunkFileItem) second;
                return Long.compare(b.size, a.size);
                
            case 4:
                return OptAppActivity.compareTasks(
                        (TaskInfo) first, 
                        (TaskInfo) second
                );
                
            // Reached by mode 5 and by any value outside 0 to 4 that is passed straight to the
            // constructor.
            default:
                return ((TaskInfo) first).getTitle()
                        .compareToIgnoreCase(((TaskInfo) second).getTitle());
        }
    }
}
