/*
 * Stand-in for androidx.databinding.DataBindingUtil (the data binding runtime is not served):
 * sets an activity's layout and binds it through the app's mapper, <package>.DataBinderMapperImpl.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        try {
            DataBinderMapper mapper = (DataBinderMapper) Class.forName(activity.getPackageName() + ".DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
            // Binds only child 0, with a null component, where the library passes its default
            // component.
            return (T) mapper.getDataBinder(null, content.getChildAt(0), layoutId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binder mapper", e);
        }
    }
}
