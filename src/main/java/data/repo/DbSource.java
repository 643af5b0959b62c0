/*
 * Interface with no methods; RepositoryDb implements it.
 */
package data.repo;

public interface DbSource {
}
