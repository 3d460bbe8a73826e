package de.milelia.calculus;

/**
 * A parse-tree node; children are attached between jjtOpen and jjtClose, then evaluate(x) computes
 * the node's value.
 */
public interface Node {
  /** Called before child addition starts */
  public void jjtOpen();
  
  /** Called when children addition is done */
  public void jjtClose();
  
  /** called on the nodes parent */
  public void jjtSetParent(Node parent);
  
  /** called on the parent */
  public void jjtAddChild(Node n, int i);


  
  /** evaluate the sub-expression rooted at this node */
  public double evaluate(double x) throws Exception;
}
