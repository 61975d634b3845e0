/*
 * Returns a new, empty, mutable list of checkable items each call.
 */
package app.list;

import app.model.item.CheckableItem;

import java.util.ArrayList;
import java.util.List;

public class ListProvider {

  public List<CheckableItem> getItems() {
    return new ArrayList<>();
  }

}
