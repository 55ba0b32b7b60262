/*
 * Combines a bean's BeanInfo with its parent's so that property lookups see both sets, and the
 * bean's own descriptors replace parent ones with the same name. The merged property array is
 * built once in the constructor. Every other query, and also equality and hashing, goes to the
 * bean's own info only.
 */
package com.installshield.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;
import java.util.Vector;

public class BeanInfoAggregate implements BeanInfo {
  private BeanInfo parentInfo,
		  beanInfo;
  private PropertyDescriptor[] pds;
  
  BeanInfoAggregate( BeanInfo beanInfo, BeanInfo parentInfo) {
	  PropertyDescriptor[] parentPds = parentInfo.getPropertyDescriptors(),
						   beanPds = beanInfo.getPropertyDescriptors();
	  // Names of the bean's own properties, used only as a set to filter out overridden parent
	  // entries.
	  Hashtable added = new Hashtable();
	  Vector reverseList = new Vector();
		
	  if ( beanPds != null) {
		  for ( int i=beanPds.length-1; i>=0; i--) {
			  reverseList.addElement( beanPds[i]);
			  
			  added.put( beanPds[i].getName(), "");
		  }
	  }
	  
	  if ( parentPds != null) {
		  for ( int i=parentPds.length-1; i>=0; i--) {
			  if ( !added.containsKey( parentPds[i].getName())) {
				  reverseList.addElement( parentPds[i]);
			  }
		  } 
	  }
	  
	  // The list holds entries in reverse, so copying it backwards restores the order. For bean
	  // [a,b] and parent [b,c,d], the list is [b,a,d,c] and pds becomes [c,d,a,b], with
	  // parent-only properties first.
	  pds = new PropertyDescriptor[reverseList.size()];
	  for ( int i=0, j=reverseList.size()-1; i < pds.length; i++) {
		  pds[i] = (PropertyDescriptor)reverseList.elementAt( j--);
	  }	
	  
	  this.parentInfo = parentInfo;
	  this.beanInfo = beanInfo;
  }
  
  public BeanInfo getParentBeanInfo() {
	  return parentInfo;
  }
  
  public BeanInfo[] getAdditionalBeanInfo() {
	  return beanInfo.getAdditionalBeanInfo();
  }
  
  public BeanDescriptor getBeanDescriptor() {
	  return beanInfo.getBeanDescriptor();
  }
  
  public int getDefaultEventIndex() {
	  return beanInfo.getDefaultEventIndex();
  }
  
  public int getDefaultPropertyIndex() {
	  return beanInfo.getDefaultPropertyIndex();
  }
  
  public EventSetDescriptor[] getEventSetDescriptors() {
	  return beanInfo.getEventSetDescriptors();
  }
  
  public Image getIcon( int iconKind) {
	  return beanInfo.getIcon( iconKind);
  }
  
  public MethodDescriptor[] getMethodDescriptors() {
	  return beanInfo.getMethodDescriptors();
  }
  
  public PropertyDescriptor[] getPropertyDescriptors() {
	  return pds;
  }
  
  /**
   * Two aggregates are equal when their bean infos are equal, whatever their parents.
   */
  public boolean equals( Object obj) {
	  if ( obj instanceof BeanInfoAggregate) {
		  return beanInfo.equals( ((BeanInfoAggregate)obj).beanInfo);
	  }
	  else {
		  return false;
	  }  
  }
  
  public int hashCode() {
	  return beanInfo.hashCode();
  } 
}
