// Stand-in for the QR scanner's capture screen. There is no camera here, so it scans nothing:
// it only closes (RESULT_CANCELED) when the user leaves. A scan result would come back under the
// extra "codedContent".
package com.yzq.zxinglibrary.android;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
