/*
 * Builds an alert that reports a failed operation, using a fixed layout and a single acknowledge
 * button. The layout is assembled in the constructor, so the error code must be known when the
 * dialog is created; one code also shows a camera hint inside the layout.
 */
package com.meizu.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fm.find.sony.R;

import androidx.appcompat.app.AlertDialog;

public class OperateFailureDialog extends AlertDialog {
    
    private Context context;
    /**
     * The -1 default is overwritten in the constructor before setupLayout reads it, so setupLayout
     * always sees the code that was passed in.
     */
    private int errorCode = -1;
    
    public OperateFailureDialog(Context context,int errorCode) {
        super(context);
        this.context = context;
        this.errorCode = errorCode;
        setupLayout();
    }
    
    private void setupLayout(){
    	LayoutInflater inflater = LayoutInflater.from(context);
    	// Inflated with no parent, so the root element's layout attributes from the XML are not
    	// applied until setView places it.
    	LinearLayout layoutView = (LinearLayout) inflater.inflate(R.layout.dialog_operate_failure, null);
        
        // the camera tip is shown only for error code 8192
        View cameraErrorTip = layoutView.findViewById(R.id.camera_error_tip);
        if(errorCode == 8192){
            cameraErrorTip.setVisibility(View.VISIBLE);
        } else {
            cameraErrorTip.setVisibility(View.GONE);
        }
        
        setView(layoutView);
        // A null listener leaves the button with AlertDialog's default behaviour of just
        // dismissing on click.
        setButton(DialogInterface.BUTTON_POSITIVE, 
                context.getString(R.string.dialog_common_button_known), (DialogInterface.OnClickListener) null);        
    }
}
