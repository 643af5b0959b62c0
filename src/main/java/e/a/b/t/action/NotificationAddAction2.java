package e.a.b.t.action;

import rx.functions.Action1;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.views.notification.NotificationRecyclerView;
import app.model.feature2.Feature;

public class NotificationAddAction2 implements Action1 {

	public final NotificationContext2 owner;

	public NotificationAddAction2(NotificationContext2 owner) {
		this.owner = owner;
	}

	@Override
	public void call(Object value) {
		Feature feature = (Feature) value;

		NotificationRecyclerView list = ((NotificationActivity) owner.activity).notificationList;
		// Newest feature goes first at index 0; the notifyItemRangeInserted(0, 1) call follows with that same slot
		// and count.
		list.adapter.items.add(0, feature);
		list.adapter.notifyItemRangeInserted(0, 1);

	}

}
