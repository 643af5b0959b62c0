package app.ui.relation;

import app.poi.relation2.RelationViewBinder;

/**
 * An abstract class with an empty body: its subclasses implement each RelationViewBinder method left
 * abstract.
 */
public abstract class BaseRelationView implements RelationViewBinder {}
