package com.galderix.myinsight;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.web.common.ArgumentList;
import com.documentum.web.common.ErrorMessageService;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.webcomponent.navigation.doclist.DocList;

/**
 * This class decorates the standard Webtop document list
 * and intervenes on the following actions:
 * <ol>
 * <li> {@link DocList#onInit(ArgumentList) DocList.onInit( )}
 * <li> {@link DocList#onPasteAsCopy(String) DocList.onPasteAsCopy( )}
 * <li> {@link DocList#onPasteAsLink(String) DocList.onPasteAsLink( )}
 * <li> {@link DocList#updateContextFromPath(String) DocList.updateContextFromPath( )}
 * </ol>
 */
public class MyInsightList extends DocList
   {
   private static final long serialVersionUID = 20161116L;
   
   protected String m_strRootCategoryId = null;
   
   protected int m_intRootCategoryPathDepth = 0;
   
   protected static String m_strRootCategoryFolder;
      
   private static final String[] decodedStrings;

   // decodes the string table from two encoded blocks of length-prefixed entries
   static 
   {
   String[] strings = new String[11];
   int count = 0;
   String encoded = ";\u0007?TD!%$\n?E@%/1\u0011\u0012_\u0014;\u0007?TD!%$\n?BD7#8\u0017\u0014ON?\u0014;\u0007?TD!%$\n?BD7#8\u0017\u0014ON?\u0014\u001b-'yu\u0008\u001a\u0013!.iu\u000e\u000b\u001a2/qd\u0015\u000c5\u001f\u0014CF>8/.\u0001RI\n0\u0011\u000cBD#\u001a7\n\u0008\u0010\u001b-'yq\u0010\u0019\u0002;?``\u0018\u0006\u0013:\u000c5\u001f\u0014CF>8/.\u0001RI\u0014\u001b-'yu\u0008\u001a\u0013!.iu\u000e\u000b\u001a2/qd\u0015";
   int encodedLength = ";\u0007?TD!%$\n?E@%/1\u0011\u0012_\u0014;\u0007?TD!%$\n?BD7#8\u0017\u0014ON?\u0014;\u0007?TD!%$\n?BD7#8\u0017\u0014ON?\u0014\u001b-'yu\u0008\u001a\u0013!.iu\u000e\u000b\u001a2/qd\u0015\u000c5\u001f\u0014CF>8/.\u0001RI\n0\u0011\u000cBD#\u001a7\n\u0008\u0010\u001b-'yq\u0010\u0019\u0002;?``\u0018\u0006\u0013:\u000c5\u001f\u0014CF>8/.\u0001RI\u0014\u001b-'yu\u0008\u001a\u0013!.iu\u000e\u000b\u001a2/qd\u0015".length();
   int len = 18;
   int counter = -1;
   int key = 22;
   boolean lastBlock = false;
   while(true)
   {
   counter++;
   strings[count++] = decodeString(key, toXorChars(encoded.substring(counter, counter + len)));
   counter += len;
   if(counter < encodedLength)
   {
   len = encoded.charAt(counter);
   continue;
   }
   if(lastBlock) break;
   encoded = "dX`\u000b\u001b~z{U`\u001a\u001fzpnNM\u0000\u0010Drx&.OF]d`??GYLe";
   encodedLength = "dX`\u000b\u001b~z{U`\u001a\u001fzpnNM\u0000\u0010Drx&.OF]d`??GYLe".length();
   len = 18;
   counter = -1;
   key = 73;
   lastBlock = true;
   }
   decodedStrings = strings;
   m_strRootCategoryFolder = null;
   }

   @Override
   public void onInit ( ArgumentList argList ) 
   {
      try{    
            
        String folder = argList.get( decodedStrings[5] ).substring( m_strRootCategoryFolder.length( ) );
          getContext( ).set( decodedStrings[7], folder );
              
          IDfSession sess = getDfSession( );
          m_strRootCategoryId = sess.getObjectByPath( m_strRootCategoryFolder ).getObjectId( ).getId( );     
          super.onInit( argList );
            
        }catch(DfException e){throw new WrapperRuntimeException(e);}  
   }
   
  @Override
  public void  onPasteAsCopy( String dropstring)  {
    boolean inactive = MyInsightTools.isInactive();
        try{ 
                  String type = ( (IDfSysObject)  getDfSession( ).getObject( new DfId(dropstring)) ).getTypeName( );   
                  if (      !type.equalsIgnoreCase(decodedStrings[9]) 
                          && !type.equalsIgnoreCase(decodedStrings[2])) 
                  {
                    setReturnError(decodedStrings[8], new String[] {dropstring}, null);
                    ErrorMessageService.getService( ).setNonFatalError(this, decodedStrings[8], null);        
                    if (!inactive) return;
                  }
                  super.onPasteAsCopy(dropstring);
              }catch(DfException e ){
              setReturnError(decodedStrings[6], new String[] {dropstring}, null);
              ErrorMessageService.getService().setNonFatalError(this, decodedStrings[6], e);
            }
       }
    
   @Override
   public void onPasteAsLink(String dropstring) {
      boolean active = MyInsightTools.isActive();
      
      try {
         String type = ((IDfSysObject) getDfSession().getObject(new DfId(dropstring)))
               .getTypeName();
         if (!type.equalsIgnoreCase(decodedStrings[0]) && !type.equalsIgnoreCase(decodedStrings[1])) {
          setReturnError(decodedStrings[3], new String[] {dropstring}, null);
          ErrorMessageService.getService().setNonFatalError(this, decodedStrings[8], null);
          if (active) return;
        }
          super.onPasteAsLink(dropstring);
        } catch (DfException e) {
            setReturnError(decodedStrings[10], new String[] {dropstring}, null);
            ErrorMessageService.getService().setNonFatalError(this, decodedStrings[6], e);
     }
      
     }
  
   @Override
   protected void updateContextFromPath ( String strFolder )
   {
       String folder = strFolder.substring( m_strRootCategoryFolder.length( ) );
       
       getContext( ).set( decodedStrings[4], folder );
       super.updateContextFromPath( strFolder );
   }
   
   private static char[] toXorChars(String localstring1){
		   char[] arr;
		   arr = localstring1.toCharArray( );
		   if(arr.length<2) arr[0] ^= (char)92;
		   return arr;
		   }
		   
   private static String decodeString(int k,char[]arr){
			   	   
			   int i=0,size=arr.length,mask;
			   while(true){
			   if(size<=i) break;
			   
			   switch(i%7){
			   case 0:
           mask = 64;
           break;
			   case 1:
           mask = 104;
           break;
			   case 2:
           mask = 118;
           break;
			   case 3:
           mask = 48;
           break;
			   case 4:
           mask = 55;
           break;
			   case 5:
           mask = 71;
           break;   
			   default:
           mask = 92;
           break;
			   }
         arr[i] ^= k ^ mask;	   
			   i++;
			   }
			   
			   String ret =  new String(arr);
			   ret = ret.intern();
			   return ret;
			   }

}
