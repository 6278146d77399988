/*
 * A manager type for storage areas, adding nothing to Manager.
 */
package hec2.fia.storageareas.model;

import com.rma.model.Manager;

public class StorageAreaManager extends Manager
{
}
