package com.velvetec.internal;

import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An XPath and the child paths to keep under it: selecting copies the node at the path with only
 * those children, or whole when no children are listed.
 */
public final class XmlPathNode {
    private final String path;
    private final List<XmlPathNode> children;

    public XmlPathNode(String path, List<XmlPathNode> children) {
        this.path = path;
        this.children = children;
    }

    // The copy of the first node that the path selects, or null when it selects nothing.
    public final Node selectNode(Document document, XPath xpath) throws XPathExpressionException {
        NodeList nodes = select(document, xpath);
        return nodes.getLength() == 0 ? null : copy(nodes.item(0), document, xpath);
    }

    // An empty path selects nothing.
    private NodeList select(Document document, XPath xpath) throws XPathExpressionException {
        return (NodeList) xpath.evaluate(path.isEmpty() ? "/.." : path, document, XPathConstants.NODESET);
    }

    private Node copy(Node node, Document document, XPath xpath) throws XPathExpressionException {
        if (children == null) {
            return node.cloneNode(true);
        }
        Node copy = node.cloneNode(false);
        for (XmlPathNode child : children) {
            NodeList kept = child.select(document, xpath);
            for (int i = 0; i < kept.getLength(); i++) {
                copy.appendChild(child.copy(kept.item(i), document, xpath));
            }
        }
        return copy;
    }
}
