/*
 * Base activity for test pages. onCreate drops the window title bar, inflates the layout id that
 * buildContentView returns, and then looks up the back and title views. Call showTitle only after
 * onCreate, because both view fields stay null until then.
 */
package app.adtest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.adtesttool.R;

public class AdTestPageActivity extends Activity {

    public TextView titleView;
    public ImageView backView;

    // Subclasses supply the layout resource.
    public int buildContentView() {
        // This base version throws a NullPointerException, so onCreate fails unless a subclass
        // overrides it.
        throw null;
    }

    public void showTitle(String title, boolean showBack) {
        if (showBack) {
            backView.setVisibility(View.VISIBLE);

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }
        titleView.setText(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContentView());
        // These lookups must follow setContentView. If the layout lacks these ids, the fields stay
        // null and showTitle fails.
        backView = findViewById(R.id.back_view);
        titleView = findViewById(R.id.title);
    }
}
