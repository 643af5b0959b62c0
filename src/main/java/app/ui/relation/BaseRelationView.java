package app.ui.relation;

import app.poi.relation2.RelationViewBinder;

/**
 * A concrete class with an empty body, so it compiles only if no RelationViewBinder method is left
 * abstract.
 */
public class BaseRelationView implements RelationViewBinder {}
