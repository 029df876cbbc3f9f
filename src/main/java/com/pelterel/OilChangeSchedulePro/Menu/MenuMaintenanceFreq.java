package com.pelterel.OilChangeSchedulePro.Menu;

/**
 * The maintenance interval screen of the older package (R.xml.menu_maintenance_freq);
 * getMaintenanceInterval is inherited.
 */
public class MenuMaintenanceFreq extends com.pelterel.OilChangeSchedule.MenuMaintenanceFreq {
}
