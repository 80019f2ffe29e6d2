// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog.view.FinishDrawListener), written from
// the app's callers: told when a success or failure mark has finished drawing.
package com.xiasuhuei321.loadingdialog.view;

import android.view.View;

public interface FinishDrawListener {
    void dispatchFinishEvent(View v);
}
