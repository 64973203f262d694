package usda.weru.weps;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import usda.weru.util.ConfigData;

/**
 * The data of one run, kept by key; listeners are told of each change.
 */
public class RunFileData {

	/**
	 * The submodel print levels of the run.
	 */
	public SubmodelOutput so;

	private final Map<String, String> c_data = new HashMap<>();

	private final PropertyChangeSupport c_changes = new PropertyChangeSupport(this);

	public RunFileData() {
		so = new SubmodelOutput(ConfigData.getDefault());
		// "NULL" means the run has no runs location of its own. ResetRunLocationPanel sets it back
		// to this.
		c_data.put("RFD-runs location", "NULL");
	}

	public String getData(String key) {
		return c_data.get(key);
	}

	public void setData(String key, String value) {
		String old = c_data.put(key, value);
		// PropertyChangeSupport fires nothing when the old and new values are equal and not null.
		c_changes.firePropertyChange(key, old, value);
	}

	/**
	 * Adds the listener and replays every current key and value to it.
	 */
	public void fireAll(PropertyChangeListener listener) {
		c_changes.addPropertyChangeListener(listener);
		// The map is a HashMap, so keys are replayed in no set order.
		for (Map.Entry<String, String> entry : c_data.entrySet()) {
			listener.propertyChange(new java.beans.PropertyChangeEvent(this, entry.getKey(), null, entry.getValue()));
		}
	}
}
