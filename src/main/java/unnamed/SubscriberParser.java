/*
 * Builds one Subscriber from the response/subscriber element: attribute children fill a
 * name-to-text map, balance children are sorted by code into main, bonus and debt slots, a
 * contract child becomes a Contract with its own common balances, and a bundleFreeMigration child
 * with a positive amount sets the free-migration expiry. Tariff code and name are then read by
 * absolute path. When response/subscriber is missing, the Subscriber is still created but
 * attributes and tariff stay unset.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Parser for XML response with subscriber info
 */
public final class SubscriberParser extends BaseParser {

    public Subscriber subscriber;

    public SubscriberParser(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        subscriber = new Subscriber();
        // Collected here and attached to the subscriber only after all children have been read.
        Hashtable atr = new Hashtable();
        XmlElement subscriberTag;
        if ((subscriberTag = root.findElement("response/subscriber")) != null) {
            Vector subscriberChildren;
            int ni = (subscriberChildren = subscriberTag.children).size();
            for (int i = 0; i < ni; i++) {
                XmlElement xml2 = (XmlElement)subscriberChildren.elementAt(i);
                if ("attribute".equals(xml2.name)) {
                    // A repeated attribute name keeps the text of the last one.
                    atr.put(xml2.getAttribute("name"), xml2.text);
                } else if ("balance".equals(xml2.name)) {
                    String code = (String)xml2.getAttribute("code");
                    // Amount is parsed with Double.valueOf, so "12.50" gives 12.5, and a missing
                    // or malformed amount throws out of parse.
                    Double dd = Double.valueOf((String)xml2.getAttribute("amount"));
                    Balance b = new Balance();
                    b.amount = dd.doubleValue();
                    b.code = code;

                    // Codes compare ignoring case; a balance whose code matches no branch is built
                    // and dropped, and a later balance with the same code replaces the earlier
                    // one.
                    if ("Line_Main".equalsIgnoreCase(code)) {
                        subscriber.mainBalance = b;
                    } else if ("Line_Bonus".equalsIgnoreCase(code)) {
                        subscriber.bonusBalance = b;
                    } else if ("Line_Debt".equalsIgnoreCase(code)) {
                        subscriber.debtBalance = b;
                    } else if ("Bundle_ChangeTariff".equalsIgnoreCase(code)) {
                        // recognised, but not stored
                    }
                } else if ("contract".equals(xml2.name)) {
                    // A new Contract per contract element, so when several appear the last one is
                    // kept.
                    Contract contract = new Contract();
                    String val = (String)xml2.getAttribute("number");
                    contract.number = val;
                    {
                        Vector contractChildren;
                        int ik = (contractChildren = xml2.children).size();
                        for (int k = 0; k < ik; ++k) {
                            XmlElement xmlK = (XmlElement)contractChildren.elementAt(k);
                            if ("activation_date".equals(xmlK.name)) {
                                String val4 = xmlK.text;
                                contract.activationDate = val4;
                            } else if ("line_number".equals(xmlK.name)) {
                                // line_number text must be a decimal integer, or
                                // NumberFormatException escapes parse.
                                int val3 = Integer.parseInt(xmlK.text);
                                contract.lineNumber = val3;
                            } else if ("contact_person".equals(xmlK.name)) {
                                String val5 = xmlK.text;
                                contract.contactPerson = val5;
                            } else if ("balance".equals(xmlK.name)) {
                                String code = (String)xmlK.getAttribute("code");
                                Double dd = Double.valueOf((String)xmlK.getAttribute("amount"));
                                Balance b = new Balance();
                                b.amount = dd.doubleValue();
                                b.code = code;
                                // Contract balances use Common_ codes, separate from the Line_
                                // codes at subscriber level; other codes are dropped.
                                if ("Common_Main".equalsIgnoreCase(code)) {
                                    contract.balanceCommonMain = b;
                                } else if ("Common_Bonus".equalsIgnoreCase(code)) {
                                    contract.balanceCommonBonus = b;
                                } else if ("Common_Debt".equalsIgnoreCase(code)) {
                                    contract.balanceCommonDebt = b;
                                }
                            }
                        }
                    }
                    subscriber.contract = contract;
                } else if ("bundleFreeMigration".equals(xml2.name)) {
                    // A missing or non-numeric amount throws here, before the positive check.
                    double d = Double.valueOf((String)xml2.getAttribute("amount")).doubleValue();
                    // validTo is read only when amount is positive, and only the first validTo
                    // child is taken.
                    if (d > 0.0D) {
                        Vector bundleChildren;
                        int bundleChildCount = (bundleChildren = xml2.children).size();
                        for (int i2 = 0; i2 < bundleChildCount; i2++) {
                            XmlElement bundleChild = (XmlElement)bundleChildren.elementAt(i2);
                            if ("validTo".equals(bundleChild.name)) {
                                FreeMigration freeMigration = new FreeMigration();
                                freeMigration.validTo = bundleChild.text;
                                subscriber.freeMigration = freeMigration;
                                break;
                            }
                        }
                    }
                }
            }
            subscriber.attributes = atr;
            Tariff t = new Tariff();
            // Tariff fields come from absolute paths on root rather than from the child loop.
            String val6 = root.getElementText("response/subscriber/tariff/code");
            t.code = val6;
            String val2 = root.getElementText("response/subscriber/tariff/name");
            t.name = val2;
            subscriber.tariff = t;

        }
    }
}
