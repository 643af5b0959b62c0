package e.a.b.t.action;

import rx.functions.Func1;
import app.model3.Creator;
import app.model.screen.Orientation;

import java.io.File;

public class IndexFileAction implements Func1 {

	public final Creator request;
	public final ContentRouter owner;

	public IndexFileAction(ContentRouter owner, Creator request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public Object call(Object value) {
		File p1 = (File) value;
		String url = "file://" + new File(p1, "index.html").getAbsolutePath();
		Orientation orientation = owner.owner.titleMapper.convert(request);
		boolean hideHeader = owner.owner.flagMapper.convert(request);
		return owner.owner.new Snapshot(url, orientation, hideHeader);
	}

}
