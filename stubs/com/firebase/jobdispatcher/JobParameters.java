// Stand-in for the unserved Firebase JobDispatcher (com.firebase.jobdispatcher): only the members the app calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
