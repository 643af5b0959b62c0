/*
 * Runs several Action0 instances in list order as one action.
 */
package app.task;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action0;

public class CompositeAction implements Action0 {
  public final List<Action0> actions;

  public CompositeAction(List<Action0> actions) {
    this.actions = actions;
  }

  public static Action0 compositeAction(Action0... actions) {
    // Arrays.asList wraps the varargs array as a fixed-size list.
    return new CompositeAction(Arrays.asList(actions));
  }

  @Override
  public void call() {
    // An exception from one action stops the ones after it.
    for (Action0 action : actions) action.call();
  }
}
