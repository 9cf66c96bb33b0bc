// Stand-in for Play services' open-source-licences screen (play-services-oss-licenses, not served
// by any registry here): a plain activity that lists the libraries the app ships and their licences.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public final class OssLicensesMenuActivity extends Activity {
    private static final String TITLE = "Open source licenses";
    /**
     * The list is fixed here, while the real activity builds its list from licence data that the
     * oss-licenses Gradle plugin generates at build time and opens each licence's text when
     * tapped.
     */
    private static final String[] LICENSES = {
            "AndroidX libraries – Apache License 2.0",
            "Material Components for Android – Apache License 2.0",
            "FlexboxLayout – Apache License 2.0",
            "Glide – BSD, part MIT and Apache License 2.0",
            "Retrofit – Apache License 2.0",
            "OkHttp – Apache License 2.0",
            "Okio – Apache License 2.0",
            "Gson – Apache License 2.0",
            "Kotlin standard library – Apache License 2.0",
            "Firebase Cloud Messaging – Android Software Development Kit License",
            "Google Play services – Android Software Development Kit License",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLE);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(TITLE);
        title.setTextSize(20);
        title.setPadding(padding, padding, padding, padding);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(list);
        setContentView(layout);
    }
}
