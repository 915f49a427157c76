/*
 * Parses a rights object XML document and reports what it finds through a RightsCallback. parse2
 * builds a DOM with external entities disabled and then walks fixed paths from the root. It finds
 * the RO and agreement children and reads a context value under RO. Under agreement it finds asset
 * and permission, then reads the uid and key value from asset and the start and end date-times
 * from permission. Element names are matched by index against entries of OdrlConstants.TAG_NAMES.
 */
package unnamed;

import com.lorvidor.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RoParser {
    public static boolean parse2(InputStream inputStream, RightsCallback callback) {
        Node RO = null;
        Node permission = null;
        Node agreement = null;
        Node asset = null;
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // The factory is configured before newDocumentBuilder because a builder takes its features
        // from the factory when it is created.
        disableExternalEntities(builderFactory);
        DocumentBuilder builder = null;
        try {
            builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);

            Element root = document.getDocumentElement();
            // normalize merges adjacent text nodes, so each later single getFirstChild read of a
            // text value sees the whole text.
            root.normalize();

            String rootNodeName = root.getNodeName();
            LogUtil.d("Root Node Name : " + rootNodeName);
            // Only a root whose name matches TAG_NAMES[0] is searched, and the steps after this
            // block need both RO and agreement to have been found here.
            if (OdrlConstants.TAG_NAMES[0].equals(rootNodeName)) {
                NodeList rootChildNodeList = root.getChildNodes();
                for (int i = 0; i < rootChildNodeList.getLength(); i++) {
                    Node rootChild = rootChildNodeList.item(i);
                    String rootChildName = rootChild.getNodeName();
                    LogUtil.d("Rights Child Node Name : " + rootChildName);
                    if (OdrlConstants.TAG_NAMES[1].equals(rootChildName)) {
                        // When several siblings have the same name, the last one found is kept.
                        RO = rootChild;
                    } else if (OdrlConstants.TAG_NAMES[4].equals(rootChildName)) {
                        agreement = rootChild;
                    }
                }
            }
            // getFirstChild returns any node type, so this check and the other first-child checks
            // expect the element to start directly with its child element, with no whitespace text
            // before it.
            Node contextFirstChild = RO.getFirstChild();
            String contextFirstChildName = contextFirstChild.getNodeName();
            LogUtil.d("Context first child node name : " + contextFirstChildName);

            if (OdrlConstants.TAG_NAMES[2].equals(contextFirstChildName)) {
                Node uidValue = contextFirstChild.getFirstChild();
                // The context value is the text held by the first child of that element.
                callback.setContext(uidValue.getNodeValue());
            }

            // Parse agreement

            NodeList agreementChildNodeList = agreement.getChildNodes();
            // This is the same kind of search as over the root, and the last matching asset and
            // permission are kept.
            for (int i = 0; i < agreementChildNodeList.getLength(); i++) {
                Node agreementChild = agreementChildNodeList.item(i);
                String agreementCHildName = agreementChild.getNodeName();
                LogUtil.d("Agreement Child Node Name : " + agreementCHildName);

                if (OdrlConstants.TAG_NAMES[5].equals(agreementCHildName)) {
                    asset = agreementChild;
                } else if (OdrlConstants.TAG_NAMES[8].equals(agreementCHildName)) {
                    permission = agreementChild;
                }
            }

            // Parse asset
            Node assetFirstChild = asset.getFirstChild();
            String assetFirstChildName = assetFirstChild.getNodeName();
            LogUtil.d("Asset first child node name : " + assetFirstChildName);

            // The children of asset are scanned only when asset's first child has the same tag
            // name as RO.
            if (OdrlConstants.TAG_NAMES[1].equals(assetFirstChildName)) {
                NodeList assetChildNodeList = asset.getChildNodes();
                for (int i = 0; i < assetChildNodeList.getLength(); i++) {
                    Node assetChild = assetChildNodeList.item(i);
                    String assetCHildName = assetChild.getNodeName();
                    LogUtil.d("Asset Child Node Name : " + assetCHildName);
                    if (OdrlConstants.TAG_NAMES[1].equals(assetCHildName)) {
                        Node uidNode = assetChild.getFirstChild();
                        String uidNodeName = uidNode.getNodeName();
                        LogUtil.d("UID Node Name : " + uidNodeName);
                        if (OdrlConstants.TAG_NAMES[3].equals(uidNodeName)){
                            // Passes the text inside uidNode, the node just checked, since
                            // assetChild.getFirstChild() is uidNode.
                            callback.setUid(assetChild.getFirstChild().getFirstChild().getNodeValue());
                        }
                    } else if (OdrlConstants.TAG_NAMES[6].equals(assetCHildName)) {
                        Node keyInfo = assetChild.getFirstChild();
                        String keyInfoNodeName = keyInfo.getNodeName();
                        LogUtil.d("KeyInfo Node Name : " + keyInfoNodeName);
                        if (OdrlConstants.TAG_NAMES[7].equals(keyInfoNodeName)){
                            // Likewise passes the text inside keyInfo.
                            callback.setKeyValue(assetChild.getFirstChild().getFirstChild().getNodeValue());
                        }
                    }
                }
            }

            // Parse permission

            Node permissionFirstChild = permission.getFirstChild();
            String permissionFirstChildNodeName = permissionFirstChild.getNodeName();
            LogUtil.d("Permission first child node name : " + permissionFirstChildNodeName);

            // Both date-times are reset to empty strings first, so the callback still gets a value
            // for each when no constraint is present.
            callback.setStartDateTime("");
            callback.setEndDateTime("");
            if (OdrlConstants.TAG_NAMES[9].equals(permissionFirstChildNodeName)) {
                Node playFirstChild = permissionFirstChild.getFirstChild();
                // If a child is missing at this level or at the constraint level, the walk ends
                // and the empty date-times remain.
                if (playFirstChild != null) {
                    String playFirstChildNodeName = playFirstChild.getNodeName();
                    LogUtil.d("Play first child node name : " + playFirstChildNodeName);
                    if (OdrlConstants.TAG_NAMES[13].equals(playFirstChildNodeName)) {
                        Node constraintFirstChild = playFirstChild.getFirstChild();
                        if (constraintFirstChild != null) {
                            String constraintFirstChildNodeName = constraintFirstChild.getNodeName();
                            LogUtil.d("Constraint first child node name : " + constraintFirstChildNodeName);
                            if (OdrlConstants.TAG_NAMES[15].equals(constraintFirstChildNodeName)) {
                                NodeList constraintChildNodeList = constraintFirstChild.getChildNodes();
                                // Each TAG_NAMES[16] child sets the start and each TAG_NAMES[17]
                                // child sets the end from its first child's text; a repeated child
                                // calls the setter again.
                                for (int i = 0; i < constraintChildNodeList.getLength(); i++) {
                                    Node constraintChild = constraintChildNodeList.item(i);
                                    String constraintCHildName = constraintChild.getNodeName();
                                    LogUtil.d("Datetime child node name : " + constraintCHildName);
                                    if (OdrlConstants.TAG_NAMES[16].equals(constraintCHildName)) {
                                        Node startNode = constraintChild.getFirstChild();
                                        callback.setStartDateTime(startNode.getNodeValue());
                                    } else if (OdrlConstants.TAG_NAMES[17].equals(constraintCHildName)) {
                                        Node startNode = constraintChild.getFirstChild();
                                        callback.setEndDateTime(startNode.getNodeValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (SAXException e) {
            // These three checked failures are logged and not rethrown, and calls already made on
            // callback are not undone; unchecked exceptions still reach the caller.
            e.printStackTrace();
            LogUtil.d("SAXException in parse RO : " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("IOException in parse RO : " + e.getMessage());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            LogUtil.d("ParserConfigurationException in parse RO : " + e.getMessage());
        }
        return false;
    }

    // Keeps the parser from loading external entities and DTDs; features the parser does not support are skipped.
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        for (String feature : features) {
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException e) {
                // not supported by this parser
            }
        }
    }
}
