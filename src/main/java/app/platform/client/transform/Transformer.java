package app.platform.client.transform;

import app.rx.Schedulers;

// The Schedulers the factories hand to the repositories (RepositoryFactory, PoiMenuDialog).
public class Transformer extends Schedulers {
}
