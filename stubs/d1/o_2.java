/* Stand-in for the Compose runtime the hub screen is compiled against (no registry serves it): the base class of lambdas. */
package d1;

public abstract class o_2 {
    protected o_2(int arity) {}
}
