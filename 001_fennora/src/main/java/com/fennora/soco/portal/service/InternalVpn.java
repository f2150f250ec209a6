package com.fennora.soco.portal.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * FIELD access makes JAXB bind the fields directly. Getters and setters play no part in reading
 * the XML. The root element is internal_vpn, with the children server, updated, clients and stats.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "server", "updated", "clients", "stats" })
@XmlRootElement(name = "internal_vpn")
public class InternalVpn {

    // Without a name attribute, an element takes the field name. Renaming server, updated, clients
    // or stats therefore changes which XML element is read.
    @XmlElement(required = true)
    public Server server;
    // Kept as raw text. No date parsing happens here, so the value is whatever the file carries.
    @XmlElement(required = true)
    protected String updated;
    // required=true only shapes a generated schema. The unmarshaller in getVpnObject does no
    // schema validation, so a missing element just leaves the field null.
    @XmlElement(required = true)
    public Clients clients;
    @XmlElement(required = true)
    public Stats stats;

    /**
     * Gets the value of the server property.
     * 
     * @return
     *     possible object is
     *     {@link Server }
     *     
     */
    public Server getServer() {
        return server;
    }

    /**
     * Sets the value of the server property.
     * 
     * @param value
     *     allowed object is
     *     {@link Server }
     *     
     */
    public void setServer(Server value) {
        this.server = value;
    }

    /**
     * Gets the value of the updated property.
     * 
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * Sets the value of the updated property.
     * 
     */
    public void setUpdated(String value) {
        this.updated = value;
    }

    /**
     * Gets the value of the clients property.
     * 
     * @return
     *     possible object is
     *     {@link Clients }
     *     
     */
    public Clients getClients() {
        return clients;
    }

    /**
     * Sets the value of the clients property.
     * 
     * @param value
     *     allowed object is
     *     {@link Clients }
     *     
     */
    public void setClients(Clients value) {
        this.clients = value;
    }

    /**
     * Gets the value of the stats property.
     * 
     * @return
     *     possible object is
     *     {@link Stats }
     *     
     */
    public Stats getStats() {
        return stats;
    }

    /**
     * Sets the value of the stats property.
     * 
     * @param value
     *     allowed object is
     *     {@link Stats }
     *     
     */
    public void setStats(Stats value) {
        this.stats = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}client" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "client"
    })
    public static class Clients {

        // Null until a client element is read or getClient is first called.
        protected List<Client> client;

        /**
         * Gets the value of the client property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the client property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getClient().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Client }
         * 
         * 
         */
        public List<Client> getClient() {
            // Created lazily, so callers always get a list. It is empty when the XML has no client
            // elements.
            if (client == null) {
                client = new ArrayList<Client>();
            }
            return this.client;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}name"/>
         *         &lt;element ref="{}sent"/>
         *         &lt;element ref="{}received"/>
         *         &lt;element ref="{}real_address"/>
         *         &lt;element ref="{}connection_status"/>
         *         &lt;element ref="{}connected_since"/>
         *         &lt;element ref="{}certificate_status"/>
         *         &lt;element ref="{}encrypted_traffic"/>
         *         &lt;element ref="{}certificate"/>
         *         &lt;element ref="{}routes"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "name",
            "sent",
            "received",
            "realAddress",
            "connectionStatus",
            "connectedSince",
            "certificateStatus",
            "encryptedTraffic",
            "certificate",
            "routes"
        })
        public static class Client {

            // propOrder lists Java field names such as realAddress, not XML names such as
            // real_address. Renaming a field without updating propOrder makes JAXBContext creation
            // fail.
            @XmlElement(required = true)
            protected String name;
            // Traffic figures and timestamps are all Strings, so sorting or summing them needs
            // parsing by the caller.
            @XmlElement(name = "sent", required = true)
            protected String sent;
            @XmlElement(name = "received", required = true)
            protected String received;
            // The name attribute maps each snake_case XML element to a camelCase field. The XML
            // side must match exactly, or the field stays null.
            @XmlElement(name = "real_address", required = true)
            protected String realAddress;
            @XmlElement(name = "connection_status", required = true)
            protected String connectionStatus;
            @XmlElement(name = "connected_since", required = true)
            protected String connectedSince;
            @XmlElement(name = "certificate_status", required = true)
            protected String certificateStatus;
            @XmlElement(name = "encrypted_traffic", required = true)
            protected String encryptedTraffic;
            @XmlElement(required = true)
            protected Certificate certificate;
            @XmlElement(required = true)
            protected Routes routes;

            // Accessors for encrypted_traffic, which is read as plain text.
            public String getEncryptedTraffic() {
				return encryptedTraffic;
			}

			public void setEncryptedTraffic(String encryptedTraffic) {
				this.encryptedTraffic = encryptedTraffic;
			}

			/**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }

            /**
             * Gets the value of the sent property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSent() {
                return sent;
            }

            /**
             * Sets the value of the sent property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSent(String value) {
                this.sent = value;
            }

            /**
             * Gets the value of the received property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getReceived() {
                return received;
            }

            /**
             * Sets the value of the received property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setReceived(String value) {
                this.received = value;
            }

            /**
             * Gets the value of the realAddress property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getRealAddress() {
                return realAddress;
            }

            /**
             * Sets the value of the realAddress property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setRealAddress(String value) {
                this.realAddress = value;
            }

            // Accessors for connected_since. The value keeps whatever form the file uses.
            public String getConnectedSince() {
				return connectedSince;
			}

			public void setConnectedSince(String connectedSince) {
				this.connectedSince = connectedSince;
			}

			/**
             * Gets the value of the connectionStatus property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getConnectionStatus() {
                return connectionStatus;
            }

            /**
             * Sets the value of the connectionStatus property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setConnectionStatus(String value) {
                this.connectionStatus = value;
            }

            /**
             * Gets the value of the certificateStatus property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCertificateStatus() {
                return certificateStatus;
            }

            /**
             * Sets the value of the certificateStatus property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCertificateStatus(String certificateStatus) {
                this.certificateStatus = certificateStatus;
            }


            /**
             * Gets the value of the certificate property.
             * 
             * @return
             *     possible object is
             *     {@link Certificate }
             *     
             */
            public Certificate getCertificate() {
                return certificate;
            }

            /**
             * Sets the value of the certificate property.
             * 
             * @param value
             *     allowed object is
             *     {@link Certificate }
             *     
             */
            public void setCertificate(Certificate certificate) {
				this.certificate = certificate;
			}

			/**
             * Gets the value of the routes property.
             * 
             * @return
             *     possible object is
             *     {@link Routes }
             *     
             */
            public Routes getRoutes() {
                return routes;
            }

            /**
             * Sets the value of the routes property.
             * 
             * @param value
             *     allowed object is
             *     {@link Routes }
             *     
             */
            public void setRoutes(Routes value) {
                this.routes = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{}valid_from"/>
             *         &lt;element ref="{}valid_until"/>
             *         &lt;element ref="{}fingerprint"/>
             *         &lt;element ref="{}signature_algorithm"/>
             *         &lt;element ref="{}encryption_algorithm"/>
             *         &lt;element ref="{}key_length"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "validFrom",
                "validUntil",
                "fingerprint",
                "signatureAlgorithm",
                "encryptionAlgorithm",
                "keyLength"
            })
            public static class Certificate {

                // Certificate dates and key length stay as text, so comparing validity periods or
                // key sizes needs parsing first.
                @XmlElement(name = "valid_from", required = true)
                protected String validFrom;
                @XmlElement(name = "valid_until", required = true)
                protected String validUntil;
                @XmlElement(name = "fingerprint", required = true)
                protected String fingerprint;
                @XmlElement(name = "signature_algorithm", required = true)
                protected String signatureAlgorithm;
                @XmlElement(name = "encryption_algorithm", required = true)
                protected String encryptionAlgorithm;
                @XmlElement(name = "key_length", required = true)
                protected String keyLength;

                /**
                 * Gets the value of the validFrom property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getValidFrom() {
                    return validFrom;
                }

                /**
                 * Sets the value of the validFrom property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setValidFrom(String value) {
                    this.validFrom = value;
                }

                /**
                 * Gets the value of the validUntil property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getValidUntil() {
                    return validUntil;
                }

                /**
                 * Sets the value of the validUntil property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setValidUntil(String value) {
                    this.validUntil = value;
                }

                /**
                 * Gets the value of the fingerprint property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getFingerprint() {
                    return fingerprint;
                }

                /**
                 * Sets the value of the fingerprint property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setFingerprint(String value) {
                    this.fingerprint = value;
                }

                /**
                 * Gets the value of the signatureAlgorithm property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getSignatureAlgorithm() {
                    return signatureAlgorithm;
                }

                /**
                 * Sets the value of the signatureAlgorithm property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setSignatureAlgorithm(String value) {
                    this.signatureAlgorithm = value;
                }

                /**
                 * Gets the value of the encryptionAlgorithm property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getEncryptionAlgorithm() {
                    return encryptionAlgorithm;
                }

                /**
                 * Sets the value of the encryptionAlgorithm property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setEncryptionAlgorithm(String value) {
                    this.encryptionAlgorithm = value;
                }

                /**
                 * Gets the value of the keyLength property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getKeyLength() {
                    return keyLength;
                }

                /**
                 * Sets the value of the keyLength property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setKeyLength(String value) {
                    this.keyLength = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{}route" maxOccurs="unbounded"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "route"
            })
            public static class Routes {

                // Same lazy-list rule as Clients.client: null until read or first requested.
                protected List<Route> route;

                /**
                 * Gets the value of the route property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the route property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getRoute().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Route }
                 * 
                 * 
                 */
                public List<Route> getRoute() {
                    // Never returns null. A client without route elements yields an empty list.
                    if (route == null) {
                        route = new ArrayList<Route>();
                    }
                    return this.route;
                }


                /**
                 * <p>Java class for anonymous complex type.
                 * 
                 * <p>The following schema fragment specifies the expected content contained within this class.
                 * 
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;element ref="{}virtual_address"/>
                 *         &lt;element ref="{}last_reference"/>
                 *       &lt;/sequence>
                 *     &lt;/restriction>
                 *   &lt;/complexContent>
                 * &lt;/complexType>
                 * </pre>
                 * 
                 * 
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "virtualAddress",
                    "lastReference"
                })
                public static class Route {

                    // A route pairs a virtual address with its last reference, both as unparsed
                    // text.
                    @XmlElement(name = "virtual_address", required = true)
                    protected String virtualAddress;
                    @XmlElement(name = "last_reference", required = true)
                    protected String lastReference;

                    /**
                     * Gets the value of the virtualAddress property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getVirtualAddress() {
                        return virtualAddress;
                    }

                    /**
                     * Sets the value of the virtualAddress property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setVirtualAddress(String value) {
                        this.virtualAddress = value;
                    }

                    /**
                     * Gets the value of the lastReference property.
                     * 
                     * @return
                     *     possible object is
                     *     {@link String }
                     *     
                     */
                    public String getLastReference() {
                        return lastReference;
                    }

                    /**
                     * Sets the value of the lastReference property.
                     * 
                     * @param value
                     *     allowed object is
                     *     {@link String }
                     *     
                     */
                    public void setLastReference(String value) {
                        this.lastReference = value;
                    }

                }

            }

        }

    }



    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}stat"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "stat"
    })
    public static class Stats {

        // Holds a single Stat, not a list.
        @XmlElement(required = true)
        protected Stats.Stat stat;

        /**
         * Gets the value of the stat property.
         * 
         * @return
         *     possible object is
         *     {@link Stats.Stat }
         *     
         */
        public Stats.Stat getStat() {
            return stat;
        }

        /**
         * Sets the value of the stat property.
         * 
         * @param value
         *     allowed object is
         *     {@link Stats.Stat }
         *     
         */
        public void setStat(Stats.Stat value) {
            this.stat = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;simpleContent>
         *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>byte">
         *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
         *     &lt;/extension>
         *   &lt;/simpleContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class Stat {

            // The element text becomes the value and the name attribute becomes the label. As a
            // byte, the value can only hold -128 to 127.
            @XmlValue
            protected byte value;
            @XmlAttribute(name = "name")
            protected String name;

            /**
             * Gets the value of the value property.
             * 
             */
            public byte getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             */
            public void setValue(byte value) {
                this.value = value;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }

        }

    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}status"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "status"
    })
    public static class Server {

        
        // Maps the status element as plain text. No set of allowed values is enforced here.
        @XmlElement(name = "status", required = true)
        protected String status;

        /**
         * Gets the value of the status property.
         * 
         */
        public String getStatus() {
            return status;
        }

        /**
         * Sets the value of the status property.
         * 
         */
        public void setStatus(String status) {
            this.status = status;
        }

    }

}
