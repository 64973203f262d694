/*
 * Stand-in for a commercial table bean that no registry serves. It is a plain empty
 * component, so that the run-manager form that holds one can be built and shown.
 */
package com.klg.jclass.table.beans;

import javax.swing.JPanel;

public class LiveTable extends JPanel {

	private static final long serialVersionUID = 1L;
}
