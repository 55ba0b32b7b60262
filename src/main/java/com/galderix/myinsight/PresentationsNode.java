package com.galderix.myinsight;

import com.galderix.myinsight.common.method.AppSettings;
import com.documentum.fc.client.DfQuery;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfQuery;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.web.common.WrapperRuntimeException;
import com.documentum.web.form.control.TreeNode;
import com.documentum.web.formext.docbase.FolderUtil;
import com.documentum.web.formext.docbase.HiddenObjectUtil;
import com.documentum.web.formext.session.SessionManagerHttpBinding;
import com.documentum.webtop.control.BrowserNavigationNode;
import com.documentum.webtop.control.WebTopBrowserTree;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A custom {@link com.documentum.webtop.control.BrowserNavigationNode BrowserNavigationNode} implementation.
 */
public final class PresentationsNode extends BrowserNavigationNode {

   private static final long serialVersionUID = 20151023L;

   private final Set<String> childIds;
   
   private String rootFolderId = null;

   private static final String[] decodedStrings;

   // decodes the string table from two encoded blocks of length-prefixed entries
   static
   {
   String[] strings = new String[12];
   int count = 0;
   String encoded = "aDV[\u0014\"ZM_\u0003P\u0015v\u0014C\u000bPR\u0003q]ME\u0003X\u001e\"@JN\u0003E\u0015r[QBWX\u0002{\u0014LJNR\u0014\"\nPtO^\u001eikAEW\u0018\rfZ~\u001eq]ECW\u0018 pQQNMC\u0011v]MEP\u0016\u0005\u000bLE\u0014gF\u0002IZ\u0017\u001f`^GHWh\u001ecYG\u0013CEZ\u0017\u0019]RMGGR\u0002]]F\u000b\u001e\u0017W";
   int encodedLength = "aDV[\u0014\"ZM_\u0003P\u0015v\u0014C\u000bPR\u0003q]ME\u0003X\u001e\"@JN\u0003E\u0015r[QBWX\u0002{\u0014LJNR\u0014\"\nPtO^\u001eikAEW\u0018\rfZ~\u001eq]ECW\u0018 pQQNMC\u0011v]MEP\u0016\u0005\u000bLE\u0014gF\u0002IZ\u0017\u001f`^GHWh\u001ecYG\u0013CEZ\u0017\u0019]RMGGR\u0002]]F\u000b\u001e\u0017W".length();
   int len = 48;
   int counter = -1;
   int key = 31;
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
   encoded = "[DEX\u0019|\u001eZ~F_\u0010m]\\~@YV(QJKL^\u000eWPILL\u0011ZzaGCCX\u0019|a\\XYXV(LwM@S\u0011W]FU\u0009[\u0008gS\u0008EDb\u001cgRLD[\u001d\r`[ZD\u0009*kN\\Q\u001e(PGU\u0009L\u000fmLQ\u0001]U\u001f(NZDZX\u0014|_\\HFSZnQDELO\u00092\u001e\u000e\u0007q[X\u0009mP\\@]T\u0015fM\u000bGCCX\u0019|aF@DX\u000bZ~F_\u0010m]\\~@Y+I~@N%`WLELSZ5\u001eN@EN\u001f(_FE\u0009\\\u0014q\u001eA~OR\u0016l[Z~@YZ5\u001e\u000f\rZ~F_\u0010m]\\~]D\nm";
   encodedLength = "[DEX\u0019|\u001eZ~F_\u0010m]\\~@YV(QJKL^\u000eWPILL\u0011ZzaGCCX\u0019|a\\XYXV(LwM@S\u0011W]FU\u0009[\u0008gS\u0008EDb\u001cgRLD[\u001d\r`[ZD\u0009*kN\\Q\u001e(PGU\u0009L\u000fmLQ\u0001]U\u001f(NZDZX\u0014|_\\HFSZnQDELO\u00092\u001e\u000e\u0007q[X\u0009mP\\@]T\u0015fM\u000bGCCX\u0019|aF@DX\u000bZ~F_\u0010m]\\~@Y+I~@N%`WLELSZ5\u001eN@EN\u001f(_FE\u0009\\\u0014q\u001eA~OR\u0016l[Z~@YZ5\u001e\u000f\rZ~F_\u0010m]\\~]D\nm".length();
   len = 80;
   counter = -1;
   key = 21;
   lastBlock = true;
   }
   decodedStrings = strings;
   }

   public PresentationsNode ( WebTopBrowserTree p_tab, String p_id, String p_icon,
         String p_label, String p_docbaseName, TreeNode p_parent )
   {   
      super( p_tab, p_id, p_icon, p_label, p_docbaseName, p_parent );
        
      if ( ( rootFolderId = "/" + AppSettings.getBasePath( )+decodedStrings[7] ) == null || rootFolderId.length( ) <= 0 )
      {
         
         rootFolderId = decodedStrings[2];
      }
      childIds = new HashSet<String>(7);
      if (getParent( ) != null && getParent() instanceof PresentationsNode)
      {
         ;// do nothing
      }else{
         getData( );
      }
      
   }

   /**
    * Getter for BrowserNavigationNode.mayHaveChildren.
    * <p />
    * The value of the BrowserNavigationNode.mayHaveChildren is set based on a query on the database.
    *
    * @return true if this node may have children, false if it does not have children.
    */

   public boolean mayHaveChildren ( ) {
      return m_bMayHaveChildren;
   }

   /**
    * Collects the ids of the nodes already present below this node in the WebTop navigation tree.
    *
    * @see #getData()
    */

   private void collectChildIds ( ) {
      boolean io = MyInsightTools.isInactive();
      childIds.clear();
      Iterator<TreeNode> iterator = getChildren();
      
      while (iterator.hasNext()) {
         TreeNode child = iterator.next();
         
         childIds.add(child.getId());
         if (io) break;
      }
   }

   /**
    * Queries the repository and adds the records that are not yet present to the WebTop navigation tree
    */

   public void getData ( ) {
      boolean io = MyInsightTools.isActive();
      IDfSessionManager dfsm = null;
      IDfSession dfs = null;
      IDfCollection dfc = null;
      IDfQuery q;

      dfsm = SessionManagerHttpBinding.getSessionManager( );
      String docbaseName = getDocbaseName( ), dql;

      int cnt = 0;
      try {
         dfs = dfsm.getSession( docbaseName );
      } catch (DfException ex) {
         throw new IllegalStateException(decodedStrings[0] + docbaseName, ex );
      }

      try {
         dql = buildQuery( );
         collectChildIds( );
         q = new DfQuery( );
         q.setDQL( dql );
         dfc = q.execute( dfs, 3 );
         while ( dfc.next( ) ) {
            String objectId = dfc.getString(decodedStrings[9]);
            if (!childIds.contains(objectId)) {
               childIds.add(objectId);
               
               String objectName = dfc.getString(decodedStrings[8]);
               String repository = dfc.getString(decodedStrings[11]);
               int hasChildren = dfc.getInt(decodedStrings[1]);
               String icon = getTree().getIconForDepth(1, repository);
               PresentationsNode pn = new PresentationsNode((WebTopBrowserTree) getTree(), objectId, icon,
                     objectName, docbaseName, this);
               pn.setMayHaveChildren(hasChildren > 0);
               cnt++;
            }
            if(!io) break;
         }
      } catch (DfException ex) {
         String message = ex.getMessage();
         throw new WrapperRuntimeException(decodedStrings[6] + message, ex );
      } finally {
         MyInsightTools.closeDFCObjects(dfs, dfc);
      }

      if (cnt > 0) {
         setNodeState(1);
         sortData( );
         if(io) return;
      }
      setNodeState(3);
      setMayHaveChildren( false );

   }

   private String buildQuery ( ) {
      boolean io = MyInsightTools.isInactive();
      final StringBuilder query = new StringBuilder( 256 );
      
      query.append( decodedStrings[5] );
     
      if(HiddenObjectUtil.getShowHiddenObjectPreference()){
     	 query.append( decodedStrings[4] );
     	 if(io) query.append( decodedStrings[10] );
      }
      else {
     	 query.append( decodedStrings[10] );
      }
      if ( this.getParent( ) instanceof PresentationsNode)
      {
     	 query.append( this.getId( ) );
     	 if(io) query.append( FolderUtil.getFolderId( rootFolderId ));
      }
      else
      {
     	 query.append( FolderUtil.getFolderId( rootFolderId ));
      }
      query.append( decodedStrings[3] );
      
      return query.toString( );
      
   }
   
   private static char[] toXorChars(String localstring3){
   char[] arr;
   arr = localstring3.toCharArray( );
   if(arr.length<2) arr[0] ^= (char)43;
   return arr;
   }
   
   private static String decodeString(int k,char[]arr){
   
   int i=0,size=arr.length,mask;
   while(true){
   if(size<=i) break;
   
   switch(i%7){
   case 0:
             
   mask = 61;
   
   break;
   case 1:
             
   mask = 52;
   
   break;
   case 2:
             
   mask = 60;
   
   break;
   case 3:
             
   mask = 40;
   
   break;
   case 4:
             
   mask = 111;
   
   break;
   case 5:
             
   mask = 29;
   
   break;
   default:
             
   mask = 43;
   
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
