/*
 * Shows one text message with an OK button that dismisses the fragment. newInstance stores the
 * text in the arguments Bundle under "message", and onCreateDialog reads it back.
 */
package selviria.app.pipeditor.pipphoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class MessageDialogFragment extends DialogFragment {
	
	/**
	 * The framework recreates fragments through this empty constructor, so the text travels in the
	 * arguments instead of as a constructor parameter.
	 */
	public MessageDialogFragment() {}
	
	public static MessageDialogFragment newInstance(String str) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", str);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
		.setMessage(getArguments().getString("message"))
		.setPositiveButton(android.R.string.ok, new DismissDialogListener(this))
		.create();
	}
}
