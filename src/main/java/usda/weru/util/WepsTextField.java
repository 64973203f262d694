package usda.weru.util;

import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * A text field that shows its number in a DecimalFormat pattern, set with setFormat. Text that
 * is not a number is shown as it is.
 */
public class WepsTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	private DecimalFormat c_format;

	public void setFormat(String pattern) {
		c_format = new DecimalFormat(pattern);
		// Reformats the text already shown with the new pattern.
		setText(getText());
	}

	@Override
	public void setText(String text) {
		if (c_format != null && text != null && !text.trim().isEmpty()) {
			try {
				// Example: with "0.00", "3.14159" shows as "3.14". The parse reads only a leading
				// number, so "12abc" shows as "12.00". Empty or blank text is left as it is.
				text = c_format.format(c_format.parse(text.trim()));
			} catch (ParseException ex) {
				// not a number: shown as it is
			}
		}
		super.setText(text);
	}
}
